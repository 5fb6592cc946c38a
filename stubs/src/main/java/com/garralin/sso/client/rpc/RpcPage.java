package com.garralin.sso.client.rpc;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry).
 */
@Data
public class RpcPage<T> {
    private List<T> records;
}
