/*
 * Stand-in for the gomobile interface through which the xray core calls back into the app (see
 * client.Client). Each call returns 0 on success; setup receives the tunnel parameters described
 * in XRayPoint.runLoop.
 */
package client;

public interface VPNServiceSupportsSet {
    long onEmitStatus(long status, String message);
    long protect(long fd);
    long prepare();
    long shutdown();
    long setup(String parameters);
}
