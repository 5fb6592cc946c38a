package com.garralin.sso.client.rpc;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): an access token, opaque here.
 */
public class RpcAccessToken {
}
