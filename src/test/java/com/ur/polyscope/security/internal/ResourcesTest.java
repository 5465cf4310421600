/*
 * Checks the bundle's resources. The injected TextResource, under G5, returns translated texts
 * with operational modes filled in, and a marked text for a null mode. The icons load at the
 * expected size and resolve to a resource URL that can be opened. Through reflection, the private
 * image loader returns null for a missing icon path.
 */
package com.ur.polyscope.security.internal;

import com.ur.polyscope.platform.api.GenerationService;
import com.ur.view.constants.dev.OperationalMode;

import java.lang.reflect.Method;
import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResourcesTest extends HostHarness {

    @Test
    public void textsAreTranslatedWithTheModesFilledIn() throws Exception {
        start(GenerationService.Generation.G5);
        TextResource texts = get(TextResource.class);
        assertEquals("Operational mode: Automatic", texts.operationalMode(OperationalMode.AUTOMATIC));
        assertEquals("Operational mode changed from Manual to Automatic",
                texts.operationalModeChangedLogMessage(OperationalMode.MANUAL, OperationalMode.AUTOMATIC));
        assertEquals("Enter safety password", texts.enterSafetyPassword());
        // A null mode gives a marked text instead of throwing an exception.
        assertEquals("!operationalMode!", texts.operationalMode(null));
    }

    @Test
    public void iconsLoadAndResolveToTheirResource() throws Exception {
        // The icon accessors are static, so these tests need no start.
        assertEquals(12, ImageResource.lock12x12().getIconWidth());
        assertTrue(ImageResource.blank().getIconWidth() > 0);
        URL lockscreen = ImageResource.asResource(ImageResource.lockscreen());
        assertTrue(lockscreen.getPath().endsWith("/images/icons/lockscreen.png"));
        // Opening and closing the stream shows that the URL points to a readable resource, not
        // just to a matching path.
        lockscreen.openStream().close();
    }

    @Test
    public void aMissingIconFallsBackToTheFileAndYieldsNoImage() throws Exception {
        // The nested loader is reached by its binary name with "$", and its private static method
        // is invoked with a null receiver.
        Method load = Class.forName(ImageResource.class.getName() + "$ImageLoader")
            .getDeclaredMethod("tryToLoadImage", String.class);
        load.setAccessible(true);
        assertNull(load.invoke(null, "/images/icons/missing.png"));
    }
}
