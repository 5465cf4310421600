/*
 * Serves the lock and blank icons from the classpath folder /images/icons/, each loaded once and
 * cached by file name. The static block reads the generation property and preloads all three icons
 * through tryGetImage, which hands off to the nested ImageLoader; the public accessors then return
 * the cached instances. ImageLoader reads each image from the classpath, falling back to the
 * working directory, and wraps it in an ImageIconWrapper whose description is the full resource
 * path, which asResource turns back into a URL.
 */
package com.ur.polyscope.security.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {

    private static boolean isG5 = true;

    private static final String BLANK = "blank.png";
    private static final String LOCKSCREEN = "lockscreen.png";
    private static final String LOCK12x12 = "lock12x12.png";

    static {
        // Defaults to true when the property is absent, and the match ignores case, so "G5" also
        // counts. It is set before the preloads below, which read it.
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
        tryGetImage(BLANK);
        tryGetImage(LOCKSCREEN);
        tryGetImage(LOCK12x12);
    }

    private ImageResource() {

    }

    private static Icon tryGetImage(String fallBackResource) {
        Icon icon = null;
        if (isG5) {
            icon = ImageLoader.getIconImage("/images/icons/", fallBackResource);
        } else {
            icon = ImageLoader.getIconImage("/images/icons/", fallBackResource);
        }
        return icon;
    }

    @Key(BLANK)
    public static Icon blank() {
        return tryGetImage(BLANK);
    }

    @Key(LOCKSCREEN)
    public static Icon lockscreen() {
        return tryGetImage(LOCKSCREEN);
    }

    @Key(LOCK12x12)
    public static Icon lock12x12() {
        return tryGetImage(LOCK12x12);
    }


    /**
     * Only works for icons from this class: the cast fails for other Icon types, and the wrapper's
     * description, such as /images/icons/blank.png, is an absolute path resolved from the
     * classpath root.
     */
    public static URL asResource(Icon iconFromImageResource) {
        return ImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }

    private static final class ImageLoader {

        private final static HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

        static Icon getIconImage(String path, String resource) {

            // A failed load still caches a wrapper without an image, so that resource is not
            // loaded again.
            if (!cachedIconResources.containsKey(resource)) {
                final String resourcePath = path + resource;
                cachedIconResources.put(resource,
                    new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * Tries the classpath resource first. When it is missing or fails with IOException it reads
         * the same string as a file path, relative to the working directory, and returns null if
         * that also fails.
         */
        private static BufferedImage tryToLoadImage(String resource) {
            try {
                return ImageIO.read(ImageLoader.class.getResource(resource));
            } catch (IOException | IllegalArgumentException e1) {
                Log.warning("Failed to load image as bundle resource", e1);
                try {
                    return ImageIO.read(new File(resource));
                } catch (IOException e2) {
                    Log.warning("Failed to load image as file '" + resource + "'.", e2);
                    return null;
                }
            }
        }

        private static class ImageIconWrapper extends ImageIcon {

            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                super();
                if (image != null) {
                    setImage(image);
                }
                // For /images/icons/lock12x12.png this gives lock12x12.png; a path without a slash
                // is kept whole, since lastIndexOf returns -1 and the substring starts at 0.
                name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }

    }

}
