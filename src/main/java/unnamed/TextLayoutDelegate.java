package unnamed;

/**
 * Declares supports, a test on a model, and create, which builds an al6 from a model, a size and
 * options.
 */
public interface TextLayoutDelegate {
   boolean supports(Object model);

   al6 create(Object model, int width, int height, t67 options);
}
