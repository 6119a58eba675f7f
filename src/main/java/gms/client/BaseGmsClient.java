/*
 * Manages one binding to a service in the Play services app as a state machine guarded by lock.
 * connect stores the notifier, enters state 2 and binds with a ServiceConnector stamped with the
 * current generation. startPostInit and onPostInit only post messages to ClientHandler, so the
 * resulting state changes and callback deliveries run on the looper's thread. Messages carry a
 * generation or client id, and disconnect raises the generation and empties the pending proxies,
 * so answers from a dropped connection are no longer current. The static accessors expose private
 * state to the package's helper classes.
 */
package gms.client;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.connect.ConnectionCallbacks;
import common.ConnectionResult;
import common.Feature;
import connect.OnConnectionFailedListener;

/**
 * Client of a service in the Play services app. States: 1 disconnected, 2 connecting, 3 connecting
 * and waiting for sign-in, 4 connected, 5 disconnecting. Each connection attempt has its own
 * generation; messages of an older one are stale.
 */
public abstract class BaseGmsClient {

    /** The party that asked to connect, told of a failed connection. */
    public interface FailureNotifier {
        void reportResult(ConnectionResult result);
    }

    private final Context context;
    private final int serviceId;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    /**
     * lock guards state and service together. serviceLock guards serviceBroker, so a broker
     * request in startPostInit and disconnect's clearing of the broker never interleave.
     */
    private final Object lock = new Object();
    private final Object serviceLock = new Object();
    /**
     * Pending proxies. Every read and change synchronizes on the list itself.
     */
    private final ArrayList<CallbackProxy<?>> callbacks = new ArrayList<>();
    /**
     * Only disconnect increments it. connect and setErrorState stamp their work with its current
     * value.
     */
    final AtomicInteger connectionGeneration = new AtomicInteger();
    final ClientHandler handler;
    FailureNotifier failureNotifier;
    private int state = 1;
    private IInterface service;
    private GmsServiceBroker serviceBroker;
    private ServiceConnector serviceConnector;
    private ConnectionResult lastResult;
    private ConnectionInfo connectionInfo;

    protected BaseGmsClient(Context context, Looper looper, int serviceId,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.serviceId = serviceId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.handler = new ClientHandler(this, looper);
    }

    /** The descriptor of the service's interface. */
    protected abstract String getServiceDescriptor();

    /** The action that binds the service. */
    protected abstract String getStartServiceAction();

    /** The service's interface over its binder. */
    protected abstract IInterface createServiceInterface(IBinder binder);

    /** Extras sent with the service request. */
    protected Bundle getServiceRequestExtras() {
        return new Bundle();
    }

    protected boolean requiresGooglePlayServices() {
        return true;
    }

    protected boolean requiresSignIn() {
        return false;
    }

    public int getMinApkVersion() {
        return 0;
    }

    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    /** Binds the service; the notifier is told if the connection fails. */
    public void connect(FailureNotifier failureNotifier) {
        this.failureNotifier = failureNotifier;
        setState(this, 2, null);
        serviceConnector = new ServiceConnector(this, connectionGeneration.get());
        // setPackage limits the bind to the Play services package, so no other app's service can
        // answer the action.
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        if (!context.bindService(intent, serviceConnector, Context.BIND_AUTO_CREATE)) {
            // When bindService returns false, this attempt gets no connection callback, so an
            // error message is queued instead, stamped with the current generation and carrying
            // code 1.
            setErrorState(this, 1);
        }
    }

    /** Unbinds the service; results of this connection become stale. */
    public void disconnect() {
        // Incremented first, so a message already queued under the old generation is out of date
        // by the time the handler reads it.
        connectionGeneration.incrementAndGet();
        // Emptied under the same lock that onPostInit takes to add a validator.
        synchronized (callbacks) {
            for (CallbackProxy<?> proxy : callbacks) {
                proxy.clearListener();
            }
            callbacks.clear();
        }
        synchronized (serviceLock) {
            serviceBroker = null;
        }
        // Clears service along with the state, so getService returns null after a disconnect.
        setState(this, 1, null);
        // The null check makes a repeated disconnect, or one without a connect, skip
        // unbindService.
        if (serviceConnector != null) {
            context.unbindService(serviceConnector);
            serviceConnector = null;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    /** Whether calls can be made on the service. */
    public boolean isReady() {
        return isConnected();
    }

    /** The service's interface once connected, else null. */
    public IInterface getService() {
        synchronized (lock) {
            return service;
        }
    }

    /** The extras that came with the connection, if any. */
    public Bundle getConnectionHint() {
        // Not synchronized. It reads whatever setConnectionInfo last stored, and returns null
        // before any connection info has arrived.
        return connectionInfo == null ? null : connectionInfo.extras;
    }

    /** Hook for subclasses: the connection failed. */
    protected void notifyConnectionFailed(ConnectionResult result) {
    }

    /** Hook for subclasses: the connection was suspended. */
    protected void notifyConnectionSuspended(int cause) {
    }

    /** Asks the broker for the service, or reports a failed start. */
    void startPostInit(int statusCode, PendingIntent resolution, int clientId) {
        // A nonzero status makes no broker call. It queues message 3, carrying the status as arg2
        // and the resolution as obj.
        if (statusCode != 0) {
            handler.sendMessage(handler.obtainMessage(3, clientId, statusCode, resolution));
            return;
        }
        synchronized (serviceLock) {
            try {
                // After a disconnect the broker is null, and the request is dropped without any
                // message.
                if (serviceBroker != null) {
                    serviceBroker.getService(new PostInitCallback(this, clientId), serviceId,
                            context.getPackageName(), getServiceRequestExtras());
                }
            } catch (RemoteException e) {
                // A RemoteException is not thrown to the caller. It becomes message 6 with arg2
                // set to 1.
                handler.sendMessage(handler.obtainMessage(6, clientId, 1));
            }
        }
    }

    /** Posts the broker's answer to be validated on the handler. */
    void onPostInit(int statusCode, IBinder binder, Bundle bundle, int clientId) {
        DescriptorValidator validator = new DescriptorValidator(this, statusCode, binder, bundle);
        synchronized (callbacks) {
            // Registering the validator lets disconnect drop it. The message carries clientId so
            // the handler can judge whether it belongs to the current attempt.
            callbacks.add(validator);
        }
        handler.sendMessage(handler.obtainMessage(1, clientId, -1, validator));
    }

    static void setErrorState(BaseGmsClient client, int errorCode) {
        // Stamped with the generation current at posting time. A disconnect before the handler
        // runs leaves this message on an older generation.
        client.handler.sendMessage(client.handler.obtainMessage(4, client.connectionGeneration.get(), errorCode));
    }

    /**
     * Writes without checking the current state. transitionState is the conditional form.
     */
    static void setState(BaseGmsClient client, int state, IInterface service) {
        synchronized (client.lock) {
            client.state = state;
            client.service = service;
        }
    }

    /**
     * Compare and set under lock. Example: with state 2, transitionState(client, 2, 4, s) sets
     * state 4 with service s and returns true, and the same call again returns false and changes
     * nothing. The nested lock inside setState is reentrant, so it does not block.
     */
    static boolean transitionState(BaseGmsClient client, int from, int to, IInterface service) {
        synchronized (client.lock) {
            if (client.state != from) {
                return false;
            }
            setState(client, to, service);
            return true;
        }
    }

    static ArrayList<CallbackProxy<?>> getCallbacks(BaseGmsClient client) {
        return client.callbacks;
    }

    static ConnectionResult getLastResult(BaseGmsClient client) {
        return client.lastResult;
    }

    static void setLastResult(BaseGmsClient client, ConnectionResult result) {
        client.lastResult = result;
    }

    static boolean needsSignIn(BaseGmsClient client) {
        return client.requiresSignIn();
    }

    static boolean isServiceBound(BaseGmsClient client) {
        return client.serviceConnector != null;
    }

    static ConnectionCallbacks getConnectionCallbacks(BaseGmsClient client) {
        return client.connectionCallbacks;
    }

    static OnConnectionFailedListener getConnectionFailedListener(BaseGmsClient client) {
        return client.connectionFailedListener;
    }

    static Object getServiceLock(BaseGmsClient client) {
        return client.serviceLock;
    }

    static void setServiceBroker(BaseGmsClient client, GmsServiceBroker broker) {
        client.serviceBroker = broker;
    }

    static void setConnectionInfo(BaseGmsClient client, ConnectionInfo connectionInfo) {
        client.connectionInfo = connectionInfo;
    }
}
