package unnamed;

/**
 * Base of the packet modules that take turns as SocialHandler's listener.
 */
public abstract class Module {
}
