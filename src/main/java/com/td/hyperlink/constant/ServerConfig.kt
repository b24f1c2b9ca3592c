/*
 * The server configuration XRayServiceManager can hold as currentConfig. Nothing in the app reads
 * or fills one yet, so it carries no fields.
 */
package com.td.hyperlink.constant

class ServerConfig
