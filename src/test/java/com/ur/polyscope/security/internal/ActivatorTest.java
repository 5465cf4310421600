/*
 * Starts a real Felix OSGi framework, with its storage in the temporary home folder, and runs the
 * bundle Activator against it. With the generation property set to "g3", the test checks that the
 * registered ServicesBinder binds LockIconActionCreator and that stop withdraws the service. The
 * finally block clears the property and stops the framework, so later tests do not see either.
 */
package com.ur.polyscope.security.internal;

import com.ur.host.HostModule;
import com.ur.injection.GuiceBinder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.internal.privilege.LockIconActionCreator;

import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActivatorTest extends HostHarness {

    @Test
    public void startRegistersTheServicesBinderOfTheGenerationAndStopWithdrawsIt() throws Exception {
        Map<String, Object> config = new HashMap<String, Object>();
        // Putting the framework cache under the temporary folder means it is deleted with that
        // folder after the test.
        config.put(Constants.FRAMEWORK_STORAGE, home.newFolder("felix").getPath());
        Felix framework = new Felix(config);
        framework.start();
        // The property is set before activator.start, so the binder that the activator registers
        // is built for "g3".
        System.setProperty("polyscope.generation", "g3");
        try {
            BundleContext context = framework.getBundleContext();
            Activator activator = new Activator();
            activator.start(context);
            ServicesBinder servicesBinder = (ServicesBinder) context.getService(
                    context.getServiceReference(ServicesBinder.class.getName()));
            GuiceBinder binder = new GuiceBinder();
            servicesBinder.bind(binder);
            binder.createInjector(new HostModule());
            assertTrue(binder.get(LockActionCreator.class) instanceof LockIconActionCreator);

            activator.stop(context);
            // A null reference after stop shows that the ServicesBinder service was unregistered.
            assertNull(context.getServiceReference(ServicesBinder.class.getName()));
        } finally {
            System.clearProperty("polyscope.generation");
            framework.stop();
            // Waits at most 5000 ms for the framework to finish stopping.
            framework.waitForStop(5000);
        }
    }
}
