/*
 * Stand-in for the gomobile package "client" of the xray core, which is a whole proxy engine not
 * available here. newConfig creates the core object (XRayPoint) that reports back through the
 * given callback. The stand-in builds the core's configuration and asks the app for its tunnel,
 * but carries no traffic.
 */
package client;

public abstract class Client {
    public static XRayPoint newConfig(VPNServiceSupportsSet callback) {
        return new XRayPoint(callback);
    }
}
