package com.torrotra.android.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

/**
 * A non-observing base class for managers.
 * <p>
 * This class provides functionality for adding/removing listeners of a
 * particular interface, and also allows for an "all-listeners" proxy which will
 * fan out all methods of that particular interface to the known set of listeners.
 * <p>
 * To avoid concurrent modification exceptions, the proxy is actually referencing
 * a copy of the listeners hashSet at the time of its creation.
 */
abstract public class NonObservingBaseManager<T> {

  @NonNull
  private final Set<T> listeners = new HashSet<>();
  @NonNull
  private final Class<T> listenerClass;

  public NonObservingBaseManager(@NonNull Class<T> listenerClass) {
    this.listenerClass = listenerClass;
  }

  /**
   * Adds a listener to the manager.
   */
  public void addListener(@Nullable T listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Removes a listener from the manager.
   */
  public void removeListener(@Nullable T listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  /**
   * Get a reference to a proxy representing all current listeners.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public T allListeners() {
    return (T) Proxy.newProxyInstance(listenerClass.getClassLoader(),
        new Class[]{listenerClass},
        new ListenerInvocationHandler<>(new HashSet<>(listeners)));
  }

  public @NonNull Set<T> getListeners() {
    // Returns the live set, not a copy.
    return listeners;
  }

  /**
   * Proxy handler to send methods to multiple listeners.
   */
  public class ListenerInvocationHandler<T> implements InvocationHandler {

    @NonNull
    private final Set<T> listeners;

    private ListenerInvocationHandler(@NonNull Set<T> listeners) {
      this.listeners = listeners;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      try {
        // Object methods such as toString also reach this handler. The result is that of the last
        // listener invoked, and with no listeners it is null, which throws for primitive return
        // types.
        Object result = null;
        for (T listener : listeners) {
          result = method.invoke(listener, args);
        }
        return result;
      } catch (InvocationTargetException ite) {
        // The listener's own exception is rethrown. Listeners after the one that threw are not
        // called.
        throw ite.getCause();
      }
    }
  }
}
