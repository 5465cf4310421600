// Stands in for the host: marks a dashboard action.
package com.ur.dashboardserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReadOnlyDashboardAction {
}
