package hk.com.lanberel.resources;

/**
 * Empty marker class
 */
public final class ResourceMarker {}
