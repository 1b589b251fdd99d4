import com.ur.resources.ImageResource;

import javax.swing.Icon;

/** Usage: java -cp target/classes examples/ShowIcons.java GENERATION ACCESSOR... */
public class ShowIcons {
  public static void main(String[] args) throws Exception {
    // Must be set before ImageResource is first used: its static block reads it once.
    System.setProperty("polyscope.generation", args[0]);
    for (int i = 1; i < args.length; i++) {
      Icon icon = (Icon) ImageResource.class.getMethod(args[i]).invoke(null);
      System.out.println(icon + " " + icon.getIconWidth() + "x" + icon.getIconHeight() + " "
          + ImageResource.asResource(icon));
    }
  }
}
