/*
 * Declares an empty final utility class in the network package.
 */
package hk.com.lanberel.net;

final public class ProtocolUtils {

}
