/*
 * Checks ImageResource's icon accessors through reflection: each method carrying @Key is invoked,
 * and its icon's description, size and identity are compared with the key. The generation and
 * missing-file cases need the class's static initialization to run again. Those tests load it
 * through a new parentless URLClassLoader over the same classes directory, setting the property or
 * hiding a resource before forcing initialization.
 */
package com.ur.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.lang.resources.Key;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalIconFactory;

import org.junit.Test;

public class ImageResourceTest {
  @Test
  public void everyKeyedAccessorReturnsItsCachedIconFromTheG5Folder() throws Exception {
    int accessors = 0;
    for (Method method : ImageResource.class.getMethods()) {
      Key key = method.getAnnotation(Key.class);
      if (key == null) {
        continue;
      }
      accessors++;
      ImageIcon icon = (ImageIcon) method.invoke(null);
      assertEquals("/images/g5/" + key.value(), icon.getDescription());
      assertEquals("ImageIcon '" + key.value() + "'", icon.toString());
      assertEquals(32, icon.getIconWidth());
      assertEquals(32, icon.getIconHeight());
      // A second call must return the very same object, which shows the icon is cached rather than
      // rebuilt.
      assertSame(icon, method.invoke(null));
    }
    // The loop silently skips methods without @Key, so this count catches accessors that lost
    // their annotation.
    assertEquals(22, accessors);
  }

  @Test
  public void generationPropertyChoosesTheFolderIgnoringCase() throws Exception {
    assertEquals("/images/g3/gtk-delete.png", descriptionUnder("g3", "gtkDelete"));
    // Upper-case G5 still maps to the lowercase g5 folder.
    assertEquals("/images/g5/usb.png", descriptionUnder("G5", "usb"));
  }

  @Test
  public void asResourceOpensTheBundledFileAndRejectsForeignIcons() throws Exception {
    URL url = ImageResource.asResource(ImageResource.usb());
    assertTrue(url.getPath().endsWith("/images/g5/usb.png"));
    try (InputStream in = url.openStream()) {
      assertTrue(in.read() != -1);
    }
    try {
      ImageResource.asResource(MetalIconFactory.getTreeLeafIcon());
      throw new AssertionError("expected ClassCastException");
    } catch (ClassCastException expected) {
      // The comment on asResource says only icons from this class work.
    }
  }

  @Test
  public void aMissingIconGivesAnEmptyIconInsteadOfFailingTheClass() throws Exception {
    URL classes = ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
    // Hiding only usb.png lets the class initialize with one icon missing, and goHome then shows
    // the other icons still load.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null) {
      @Override
      public URL findResource(String name) {
        return name.equals("images/g5/usb.png") ? null : super.findResource(name);
      }
    }) {
      Class<?> fresh = Class.forName(ImageResource.class.getName(), true, loader);
      ImageIcon icon = (ImageIcon) fresh.getMethod("usb").invoke(null);
      assertEquals("/images/g5/usb.png", icon.getDescription());
      // A width of -1 confirms that no image was loaded.
      assertEquals(-1, icon.getIconWidth());
      assertEquals(32, ((ImageIcon) fresh.getMethod("goHome").invoke(null)).getIconWidth());
    }
  }

  /** Loads ImageResource afresh with the generation property set, and calls one accessor. */
  private static String descriptionUnder(String generation, String accessor) throws Exception {
    URL classes = ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
    // The property must be set before Class.forName initializes the class, because its static
    // block reads it then.
    System.setProperty("polyscope.generation", generation);
    try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
      Class<?> fresh = Class.forName(ImageResource.class.getName(), true, loader);
      return ((ImageIcon) fresh.getMethod(accessor).invoke(null)).getDescription();
    } finally {
      // Clearing it in finally stops a failed load from leaving a generation set for later tests.
      System.clearProperty("polyscope.generation");
    }
  }
}
