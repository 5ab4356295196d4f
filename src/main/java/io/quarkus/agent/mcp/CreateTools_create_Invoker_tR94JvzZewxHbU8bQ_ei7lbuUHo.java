/*
 * Calls CreateTools.create with eleven arguments taken from an Object[]. The constructor looks up
 * the CreateTools bean once by identifier. Each invoke() gets the instance through a new
 * creational context, casts or unboxes each argument, calls create, and releases the context
 * whether the call returns or throws. One shared invoker is kept in a static AtomicReference and
 * handed out by get().
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class CreateTools_create_Invoker_tR94JvzZewxHbU8bQ_ei7lbuUHo implements Invoker {

  /**
   * Holds the single invoker that get() creates lazily.
   */
  private static final AtomicReference INSTANCE = new AtomicReference();
  private final Supplier instance;

  public CreateTools_create_Invoker_tR94JvzZewxHbU8bQ_ei7lbuUHo() {
    // The container's bean object is also a Supplier that returns itself, so get() on this field
    // yields the InjectableReferenceProvider for CreateTools.
    instance = (Supplier)Arc.requireContainer().bean("IcruGdAn0hfAUj4uOYJRe-sjro4");
  }

  /**
   * The instance parameter is ignored, because the target comes from the container. args needs at
   * least eleven entries, read by position.
   */
  public Object invoke(Object instance, Object[] args) {
    CreationalContext creationalContext = new CreationalContextImpl(null);
    InjectableReferenceProvider provider = (InjectableReferenceProvider)this.instance.get();
    CreationalContextImpl dependencyCtx = CreationalContextImpl.child(provider, creationalContext);
    // For this Singleton bean, the provider builds its own creational context, so dependencyCtx
    // does not decide which instance comes back.
    Object bean = provider.get(dependencyCtx);
    Object arg1;
    // Indices 0 to 5 and 10 are cast to String and index 9 to Integer when create is called, so a
    // wrong type throws ClassCastException inside the try. Index 6 is cast to Boolean and, being
    // boxed, may be null.
    arg1 = args[0];
    Object arg2;
    arg2 = args[1];
    Object arg3;
    arg3 = args[2];
    Object arg4;
    arg4 = args[3];
    Object arg5;
    arg5 = args[4];
    Object arg6;
    arg6 = args[5];
    Object arg7;
    arg7 = args[6];
    // Arguments 7 and 8 are unboxed to primitive booleans
    boolean arg8 = false;
    Object nullable0 = args[7];
    // A primitive boolean cannot hold null, so null is rejected outright. Boolean.TRUE gives true,
    // while the String "true" falls to the ClassCastException below, which names its class.
    if (nullable0 == null) {
        throw new java.lang.NullPointerException("Argument 7 is null, boolean expected");
    } else {
        byte targetType0;
        if (nullable0 instanceof Boolean) {
            arg8 = ((Boolean)nullable0).booleanValue();
            // The flag is 1 only when the value was a Boolean. Any other value leaves it 0 and
            // fails the check below.
            targetType0 = 1;
        } else {
            targetType0 = 0;
        }

        if (targetType0 != 1) {
            StringBuilder sb0;
            sb0 = new StringBuilder();
            sb0.append("No method invocation conversion to ");
            sb0.append("boolean");
            sb0.append(" exists for argument ");
            sb0.append("7");
            sb0.append(": ");
            sb0.append(nullable0.getClass());
            sb0.append(", value ");
            sb0.append(nullable0);
            throw new java.lang.ClassCastException(sb0.toString());
        } else {
            boolean arg9 = false;
            Object nullable1 = args[8];
            if (nullable1 == null) {
                throw new java.lang.NullPointerException("Argument 8 is null, boolean expected");
            } else {
                byte targetType1;
                if (nullable1 instanceof Boolean) {
                    arg9 = ((Boolean)nullable1).booleanValue();
                    targetType1 = 1;
                } else {
                    targetType1 = 0;
                }

                if (targetType1 != 1) {
                    StringBuilder sb1;
                    sb1 = new StringBuilder();
                    sb1.append("No method invocation conversion to ");
                    sb1.append("boolean");
                    sb1.append(" exists for argument ");
                    sb1.append("8");
                    sb1.append(": ");
                    sb1.append(nullable1.getClass());
                    sb1.append(", value ");
                    sb1.append(nullable1);
                    throw new java.lang.ClassCastException(sb1.toString());
                } else {
                    Object arg10;
                    arg10 = args[9];
                    Object arg11;
                    arg11 = args[10];
                    try {
                        // Arguments 7 and 8 are passed as primitives; 6 stays a Boolean and 9 an
                        // Integer.
                        ToolResponse response = ((CreateTools)bean).create((String)arg1, (String)arg2, (String)arg3, (String)arg4, (String)arg5, (String)arg6, (Boolean)arg7, arg8, arg9, (Integer)arg10, (String)arg11);
                        // Released before returning, so objects created under this call's context
                        // are destroyed once create finishes.
                        creationalContext.release();
                        return response;
                    } catch (Throwable e) {
                        // The context is released on failure too, and the same throwable is
                        // rethrown.
                        creationalContext.release();
                        throw e;
                    }
                }
            }
        }
    }
  }

  /**
   * If two threads both see null, compareAndSet stores only the first new invoker. Both then read
   * and return that stored one, and the other is discarded.
   */
  public static Invoker get() {
    Object result;
    result = INSTANCE.get();
    if (result == null) {
        INSTANCE.compareAndSet(null, new CreateTools_create_Invoker_tR94JvzZewxHbU8bQ_ei7lbuUHo());
        result = INSTANCE.get();
    }

    return (Invoker)result;
  }
}
