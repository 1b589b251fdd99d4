/*
 * Supplies Swing icons for the file browser's actions and loads each PNG only once. The directory
 * comes from the "polyscope.generation" system property: "/images/g5/" by default, otherwise
 * "/images/g3/". Each public accessor passes a fixed file name to tryGetImage, which adds the
 * directory and asks ImageLoader. ImageLoader caches one wrapped icon per file name, reading it as
 * a classpath resource first and as a file path second. asResource turns an icon back into a URL
 * using the full path the wrapper keeps as its description.
 */
package com.ur.resources;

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

  static {
    // The property is compared ignoring case, and a missing property counts as "g5", so "G5" also
    // selects g5 while "g3" or any other value selects g3. The flag is set here, before the
    // preloads below, so they read from the matching directory.
    isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");

    // Preload the icons used by the current generation.
    tryGetImage("variables-file.png");
    tryGetImage("gnome-fs-regular.png");
    tryGetImage("script-file.png");
    tryGetImage("go-home.png");
    tryGetImage("usb.png");
    tryGetImage("go-up.png");
    tryGetImage("file-modify.png");
    tryGetImage("folder-new.png");
    tryGetImage("installation-file.png");
    tryGetImage("urp-file.png");
    tryGetImage("folder.png");
    tryGetImage("urcap-file.png");

    // The g3 and g5 sets differ only in these conditional names; the twelve files above are
    // preloaded in both modes.
    if (!isG5) {
      tryGetImage("stock_folder-copy.png");
      tryGetImage("gtk-delete.png");
    }

    if (isG5) {
      tryGetImage("rename.png");
      tryGetImage("seperator.png");
      tryGetImage("cut.png");
      tryGetImage("arrow_left.png");
      tryGetImage("copy.png");
      tryGetImage("Paste.png");
      tryGetImage("delete.png");
      tryGetImage("arrow_right.png");
    }
  }

  private ImageResource() {
  }

  /**
   * Returns the cached icon. Once the flag is set it is never null, because ImageLoader stores a
   * wrapper even when the image could not be read.
   */
  private static Icon tryGetImage(String fileName) {
    if (isG5) {
      return ImageLoader.getIconImage("/images/g5/", fileName);
    }
    return ImageLoader.getIconImage("/images/g3/", fileName);
  }

  @Key("rename.png")
  public static Icon rename() {
    return tryGetImage("rename.png");
  }

  @Key("seperator.png")
  public static Icon seperator() {
    return tryGetImage("seperator.png");
  }

  @Key("variables-file.png")
  public static Icon variablesFile() {
    return tryGetImage("variables-file.png");
  }

  @Key("gnome-fs-regular.png")
  public static Icon gnomeFsRegular() {
    return tryGetImage("gnome-fs-regular.png");
  }

  @Key("script-file.png")
  public static Icon scriptFile() {
    return tryGetImage("script-file.png");
  }

  @Key("go-home.png")
  public static Icon goHome() {
    return tryGetImage("go-home.png");
  }

  @Key("usb.png")
  public static Icon usb() {
    return tryGetImage("usb.png");
  }

  @Key("go-up.png")
  public static Icon goUp() {
    return tryGetImage("go-up.png");
  }

  @Key("stock_folder-copy.png")
  public static Icon stockFolderCopy() {
    return tryGetImage("stock_folder-copy.png");
  }

  @Key("file-modify.png")
  public static Icon fileModify() {
    return tryGetImage("file-modify.png");
  }

  @Key("folder-new.png")
  public static Icon folderNew() {
    return tryGetImage("folder-new.png");
  }

  @Key("installation-file.png")
  public static Icon installationFile() {
    return tryGetImage("installation-file.png");
  }

  @Key("cut.png")
  public static Icon cut() {
    return tryGetImage("cut.png");
  }

  @Key("arrow_left.png")
  public static Icon arrowLeft() {
    return tryGetImage("arrow_left.png");
  }

  @Key("copy.png")
  public static Icon copy() {
    return tryGetImage("copy.png");
  }

  @Key("Paste.png")
  public static Icon Paste() {
    return tryGetImage("Paste.png");
  }

  @Key("urp-file.png")
  public static Icon urpFile() {
    return tryGetImage("urp-file.png");
  }

  @Key("folder.png")
  public static Icon folder() {
    return tryGetImage("folder.png");
  }

  @Key("delete.png")
  public static Icon delete() {
    return tryGetImage("delete.png");
  }

  @Key("urcap-file.png")
  public static Icon urcapFile() {
    return tryGetImage("urcap-file.png");
  }

  @Key("gtk-delete.png")
  public static Icon gtkDelete() {
    return tryGetImage("gtk-delete.png");
  }

  @Key("arrow_right.png")
  public static Icon arrowRight() {
    return tryGetImage("arrow_right.png");
  }

  /**
   * The argument must be an ImageIcon, or the cast throws ClassCastException. Its description, for
   * example "/images/g5/copy.png", starts with '/', so it is looked up from the classpath root.
   */
  public static URL asResource(Icon iconFromImageResource) {
    return ImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
  }


  private static final class ImageLoader {
    /**
     * Keyed by the bare file name without the directory. For example, "copy.png" maps to whichever
     * directory was used on its first load.
     */
    private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

    static Icon getIconImage(String path, String resource) {
      // A failed load is cached too, as an empty wrapper, so a missing image is read only once.
      if (!cachedIconResources.containsKey(resource)) {

        String resourcePath = path + resource;
        cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
      }

      return cachedIconResources.get(resource);
    }

    private static BufferedImage tryToLoadImage(String resource) {
      try {
        // When the resource is absent, getResource yields null and ImageIO.read rejects it with
        // IllegalArgumentException. That is why the exception is caught here, letting the
        // file-system attempt run next.
        return ImageIO.read(ImageLoader.class.getResource(resource));
      } catch (IOException | IllegalArgumentException e) {
        Log.warning("Failed to load image as bundle resource", e);
      }

      try {
        // The same path, such as "/images/g5/copy.png", is now treated as an absolute file path.
        return ImageIO.read(new File(resource));
      } catch (IOException e) {
        Log.warning("Failed to load image as file '" + resource + "'.", e);
      }

      return null;
    }

    private static class ImageIconWrapper extends ImageIcon {
      private final String name;
      private final String fullName;

      ImageIconWrapper(String fullPathToResource, BufferedImage image) {
        // A null image, from a file that could not be read, leaves an empty icon of size -1.
        if (image != null) {
          setImage(image);
        }
        // Keeps only the part after the last '/', for example "copy.png". Only toString uses it.
        this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
        this.fullName = fullPathToResource;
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
