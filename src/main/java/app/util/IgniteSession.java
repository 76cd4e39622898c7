/*
 * Holds a service API handle, an owner, and a callbacks object built from this session. All three
 * fields are public and mutable.
 */
package app.util;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteSession {

    public IgniteSession(IIgniteServiceAPI api, IgniteOwner owner) {
        this.owner = owner;
        // The callbacks object receives this session before service is assigned.
        callbacks = new com.digitalturbine.ignite.authenticator.callbacks.b_2(this);
        service = api;
    }

    public IIgniteServiceAPI service;

    public com.digitalturbine.ignite.authenticator.callbacks.b_2 callbacks;

    public IgniteOwner owner;
}
