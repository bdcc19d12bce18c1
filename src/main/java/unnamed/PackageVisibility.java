package unnamed;

/** Package-private visibility. */
public final class PackageVisibility extends MenuOption {
  public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

  public PackageVisibility(String name, boolean flag) {
    super(name, flag);
  }

    @Override
    public final MenuOption getParent() {
      return PropertiesVisibility.PROPERTIES;
    }

    @Override
    public final Integer compareTo(MenuOption other) {
      other.getClass();
      if (other == this) {
        return 0;
      }
      // value not used
      VisibilityRegistry registry = VisibilityHolder.registry;
      // It compares as 0 with itself, 1 with private or protected, and -1 with every other option,
      // so package ranks above just those two.
      return (other == PrivateVisibility.PRIVATE || other == ProtectedVisibility.PROTECTED) ? 1 : -1;
    }

    @Override
    public final String getLabel() {
      return "public/*package*/";
    }
}
