/*
 * Registers a ServiceBinderImpl, built for the generation from the base class, as the
 * ServicesBinder OSGi service on start and unregisters it on stop.
 */
package com.ur.polyscope.security.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator extends AbstractGenerationBundleActivator {

    private ServiceRegistration registration;

    @Override
    public void start(final BundleContext bundleContext) {
        super.start(bundleContext);
        registration = bundleContext.registerService(
            ServicesBinder.class.getName(), new ServiceBinderImpl(getGeneration()), null);

    }

    @Override
    public void stop(final BundleContext bundleContext) {
        // Assumes start ran first; registration is set nowhere else.
        registration.unregister();

    }

}
