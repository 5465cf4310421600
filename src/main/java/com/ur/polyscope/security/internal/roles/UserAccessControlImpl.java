/*
 * Keeps the set of active OperationalModeSource values and derives one UserAccessState from it.
 * The set's last element, by natural ordering, is the controlling source. The mode is kept unless
 * that source is NONE, in which case it becomes MANUAL. The safety type is STRICT while SAFETY_UI
 * is active. setActive and setInactive recompute the state, while setOperationalMode is honoured
 * only for the controlling source when that source is not NONE. Every real change goes through
 * doSetCurrentState, which fires AccessControlStateListener events, pushes the state to the
 * broadcaster and posts a robot message when the mode differs. An inner adapter relays each event
 * to PrivilegeChangeListener.
 */
package com.ur.polyscope.security.internal.roles;

import com.ur.lang.Defense;
import com.ur.log.logentry.robotmessage.RobotMessageProducer;
import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.OperationalMode;

import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The UserAccessControlImpl contains the logic that decides which {@link OperationalModeSource} is currently
 * in control of the system.
 * <p/>
 * To change which sources are allowed to take control you use setActive / setInactive. To change the current
 * operational mode, you use setOperationalMode.
 * <p/>
 * Only the highest priority active source is allowed to set the operational mode. When no source other than
 * NONE is active, the operational mode falls back to manual.
 */
@Singleton
@Source(UserAccessState.class)
public class UserAccessControlImpl extends ModelSource<UserAccessState> implements UserAccessControl {

    /**
     * Starts at UserAccessState.DEFAULT and is replaced only in doSetCurrentState; the getters
     * read it without taking the lock.
     */
    private UserAccessState currentState = UserAccessState.DEFAULT;
    /**
     * NONE is added in the constructor and setInactive will not remove it, so the set is never
     * empty and last() in getHighestPriorityActiveSource has an element to return.
     */
    private final SortedSet<OperationalModeSource> activeSources;
    /**
     * Only stored and returned; it plays no part in choosing the source or mode.
     */
    private boolean isRemoteControlActive = false;
    private final TextResource textResource;
    private final RobotMessageProducer messageProducer;
    private final EventManager eventManager;

    @Inject
    public UserAccessControlImpl(TextResource textResource,
            RobotMessageProducer messageProducer, EventManager eventManager) {
        this.textResource = textResource;
        this.messageProducer = messageProducer;
        this.eventManager = eventManager;
        activeSources = new ConcurrentSkipListSet<>();
        activeSources.add(OperationalModeSource.NONE);
        // The adapter listens on the same EventManager that doSetCurrentState fires on, so each
        // access-control change is re-fired as a privilege change.
        eventManager.addStrongListener(AccessControlStateListener.class, new PrivilegeChangeAdapter());
    }

    public UserAccessState getCurrentState() {
        return currentState;
    }

    @Override
    public OperationalModeSource getCurrentOperationalModeSource() {
        return currentState.getOperationalModeSource();
    }

    @Override
    public OperationalMode getCurrentOperationalMode() {
        return currentState.getOperationalMode();
    }

    @Override
    public boolean isActive(OperationalModeSource operationalModeSource) {
        return activeSources.contains(operationalModeSource);
    }

    @Override
    public void setActive(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        // A duplicate leaves the set unchanged but the state is still recomputed; the equality
        // check in doSetCurrentState decides whether anything is announced.
        activeSources.add(operationalModeSource);
        updateCurrentSource();
    }

    @Override
    public void setInactive(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        // NONE stays in the set as the fallback source; passing it here only recomputes the state.
        if (operationalModeSource != OperationalModeSource.NONE) {
            activeSources.remove(operationalModeSource);
        }
        updateCurrentSource();
    }

    @Override
    public boolean canSetOperationalMode(OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        // NONE may not set the mode even when it is the only active source, so with nothing else
        // active this returns false.
        return operationalModeSource != OperationalModeSource.NONE ? verifySource(operationalModeSource) : false;
    }

    @Override
    public void setOperationalMode(OperationalModeSource operationalModeSource, OperationalMode targetOperationalMode) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        Defense.notNull(targetOperationalMode, "User profile cannot be null");
        // This check runs outside the lock; setActiveState repeats it while synchronized, so a
        // source deactivated in between does not get to set the mode.
        if (canSetOperationalMode(operationalModeSource)) {
            UserAccessState newState =
                    new UserAccessState.Template(operationalModeSource, targetOperationalMode, getSafetyType());
            setActiveState(newState);
        }
    }

    @Override
    public boolean isRemoteControlActive() {
        return this.isRemoteControlActive;
    }

    public void setRemoteControlStatus(boolean isActive) {
        this.isRemoteControlActive = isActive;
    }

    private void emit(UserAccessState userAccessState) {
        // broadcaster is inherited; this is called only after the AccessControlStateListener event
        // has been fired.
        broadcaster.next(userAccessState);
    }

    private synchronized void updateCurrentSource() {
        OperationalModeSource highestPriorityActiveSource = getHighestPriorityActiveSource();
        // Example: if the controlling source drops out and only NONE is left, the mode becomes
        // MANUAL; if another source takes over, the current mode carries over to it.
        OperationalMode newOperationalMode = highestPriorityActiveSource == OperationalModeSource.NONE ?
                OperationalMode.MANUAL : getCurrentOperationalMode();
        UserAccessState.Template newState =
                new UserAccessState.Template(highestPriorityActiveSource, newOperationalMode, getSafetyType());
        doSetCurrentState(newState);
    }

    private synchronized void setActiveState(UserAccessState newState) {
        if (verifySource(newState.getOperationalModeSource())) {
            doSetCurrentState(newState);
        }
    }

    private SafetyType getSafetyType() {
        // STRICT whenever SAFETY_UI is in the active set, even when it is not the controlling
        // source.
        if (activeSources.contains(OperationalModeSource.SAFETY_UI)) {
            return SafetyType.STRICT;
        }
        return SafetyType.NORMAL;
    }

    /**
     * Verify that the source is allowed to set values
     *
     * @param operationalModeSource - source
     * @return true if the source can perform operations, false otherwise
     */
    private boolean verifySource(OperationalModeSource operationalModeSource) {
        return getHighestPriorityActiveSource().equals(operationalModeSource);
    }

    private void doSetCurrentState(final UserAccessState newState) {
        final UserAccessState oldState = currentState;
        // Logged before the equality check, so a call that changes nothing still writes a log
        // line, but sends no event, emit or message.
        Log.info("Changing " + newState);
        if (!newState.equals(currentState)) {
            currentState = newState;
            // Both modes are read so the robot message goes out only on a mode change; a source
            // switch that keeps the mode fires the event and emit but posts no message.
            final OperationalMode oldOperationalMode = oldState.getOperationalMode();
            OperationalMode newOperationalMode = newState.getOperationalMode();
            // Listeners get both states; the old one was captured before currentState was
            // overwritten.
            eventManager.fireEvent(AccessControlStateListener.class, new NotificationStrategy<AccessControlStateListener>() {
                @Override
                public void notify(AccessControlStateListener listener) {
                    listener.accessControlStateChanged(oldState, newState);
                }
            });
            emit(newState);
            if (oldOperationalMode != newOperationalMode) {
                String message = textResource.operationalModeChangedLogMessage(oldOperationalMode, newOperationalMode);
                messageProducer.generateAndNotify(message);
            }
        }
    }

    /**
     * Figure out which source is allowed to set values. Based on whoever is active at the moment
     *
     * @return highest priority operational mode active
     */
    private OperationalModeSource getHighestPriorityActiveSource() {
        return activeSources.last();
    }


    /**
     * Passes only the new state on; its currentState parameter shadows the field and is the new
     * state handed over by doSetCurrentState.
     */
    private class PrivilegeChangeAdapter implements AccessControlStateListener {
        @Override
        public void accessControlStateChanged(UserAccessState oldState, final  UserAccessState currentState) {
            eventManager.fireEvent(PrivilegeChangeListener.class, new NotificationStrategy<PrivilegeChangeListener>() {
                @Override
                public void notify(PrivilegeChangeListener privilegeChangeListener) {
                    privilegeChangeListener.privilegeChanged(currentState);
                }
            });
        }
    }
}
