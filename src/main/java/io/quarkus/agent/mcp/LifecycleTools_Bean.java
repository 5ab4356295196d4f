/*
 * Registers LifecycleTools as a singleton-scoped bean: it reports the bean's types, scope and
 * identity, and builds instances by constructing LifecycleTools and filling its mapper and
 * processManager fields from two supplied reference providers. The container reaches this
 * descriptor through get(). get(CreationalContext) routes every lookup through the active
 * Singleton context so one instance is reused, and that context calls create when it holds none
 * yet. Equality and hashing rest only on the fixed identifier string, so any bean reporting that
 * identifier compares equal.
 */
package io.quarkus.agent.mcp;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class LifecycleTools_Bean implements InjectableBean, Supplier {
   private final Set types;
   private final Supplier injectProviderSupplier1;
   private final Supplier injectProviderSupplier2;

   public LifecycleTools_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         // The class is loaded with initialize set to false, so its static initializers do not run
         // here. Any failure, such as ClassNotFoundException, is rethrown unchanged by sneakyThrow
         // rather than wrapped.
         Class beanClass = Class.forName("io.quarkus.agent.mcp.LifecycleTools", false, contextClassLoader);
         this.types = Set.of(beanClass, Object.class);
         this.injectProviderSupplier1 = injectProviderSupplier1;
         this.injectProviderSupplier2 = injectProviderSupplier2;
      } catch (Throwable thrown) {
         throw LifecycleTools_Bean.sneakyThrow(thrown);
      }
   }

   /**
    * Injection runs mapper first, then processManager. Each provider receives a child of the given
    * creational context, so dependent objects it creates are released together with this bean. A
    * failing injection is wrapped in a message naming the field.
    */
   public LifecycleTools create(CreationalContext context) {
      try {
         LifecycleTools tools = new LifecycleTools();

         try {
            Object mapperProvider = this.injectProviderSupplier1.get();
            tools.mapper = (ObjectMapper)((InjectableReferenceProvider)mapperProvider).get(CreationalContextImpl.child((InjectableReferenceProvider)mapperProvider, context));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting com.fasterxml.jackson.databind.ObjectMapper io.quarkus.agent.mcp.LifecycleTools.mapper", e);
         }

         try {
            Object processManagerProvider = this.injectProviderSupplier2.get();
            tools.processManager = (QuarkusProcessManager)((InjectableReferenceProvider)processManagerProvider).get(CreationalContextImpl.child((InjectableReferenceProvider)processManagerProvider, context));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.quarkus.agent.mcp.QuarkusProcessManager io.quarkus.agent.mcp.LifecycleTools.processManager", e);
         }

         return tools;
      } catch (Exception e) {
         if (e instanceof RuntimeException runtimeException) {
            throw runtimeException;
         }
         throw new CreationException(e);
      }
   }

   /**
    * Returning itself lets the invokers treat this descriptor, obtained from the container, as a
    * Supplier of the reference provider.
    */
   public Object get() {
      return this;
   }

   /**
    * The caller's context is ignored. A fresh context owned by this bean goes to the singleton
    * context, which reuses its stored instance when it has one.
    */
   public LifecycleTools get(CreationalContext context) {
      return (LifecycleTools)Arc.requireContainer().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
   }

   public String getIdentifier() {
      return "1ERiCbQhOM0Wh8ygejfblP8LnUQ";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return Singleton.class;
   }

   public Class getBeanClass() {
      return LifecycleTools.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         return "1ERiCbQhOM0Wh8ygejfblP8LnUQ".equals(((InjectableBean)other).getIdentifier());
      }
   }

   /**
    * The constant is consistent with equals, which compares only identifiers.
    */
   public int hashCode() {
      return -479324819;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
