// Stands in for the host: a bundle activator that knows the generation the host runs as.
package com.ur.polyscope.platform.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractGenerationBundleActivator implements BundleActivator {

    private GenerationService.Generation generation;

    @Override
    public void start(BundleContext bundleContext) {
        boolean isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
        generation = isG5 ? GenerationService.Generation.G5 : GenerationService.Generation.G3;
    }

    @Override
    public abstract void stop(BundleContext bundleContext);

    public GenerationService.Generation getGeneration() {
        return generation;
    }
}
