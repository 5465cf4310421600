// Stands in for the host: sets the level of the privileges of one level type.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

public interface PrivilegeStrategy<L extends Enum<L>> {

    Class<L> getLevelType();

    void register(Privilege<L> privilege);

    void update(Privilege<L> privilege);
}
