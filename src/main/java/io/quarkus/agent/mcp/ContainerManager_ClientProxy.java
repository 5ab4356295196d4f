/*
 * Stands in for ContainerManager wherever it is injected. It subclasses ContainerManager, and each
 * overridden method forwards to the current application-scoped instance, fetched from the scope's
 * context on every call through ClientProxies. The constructor resolves the bean and its context
 * once from the running container. When bean is null, as happens while ContainerManager's own
 * constructor runs before these final fields are set, each method runs the superclass code on the
 * proxy object itself.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class ContainerManager_ClientProxy extends ContainerManager implements ClientProxy {

  private final InjectableBean bean;
  private final InjectableContext context;

  /**
   * Needs a running container. It takes the first context registered for the bean's scope.
   */
  public ContainerManager_ClientProxy(String beanId) {
    ArcContainer container = Arc.requireContainer();
    this.bean = container.bean(beanId);
    this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
  }

  /**
   * No instance is kept in the proxy; each call asks the context, which holds the
   * application-scoped instance.
   */
  private ContainerManager arc$delegate() {
    return (ContainerManager)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
  }

  public Object arc_contextualInstance() {
    return this.arc$delegate();
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  /**
   * Every forwarding method below has the same shape: the superclass body when bean is null, and
   * otherwise the same call on the delegate with the same arguments.
   */
  public void ensureRunning(String ragUrl, String docsUrl) {
    if (this.bean == null) {
        super.ensureRunning(ragUrl, docsUrl);
    } else {
        this.arc$delegate().ensureRunning(ragUrl, docsUrl);
    }

  }

  public String getDefaultWarmupError() {
    String result;
    if (this.bean == null) {
        result = super.getDefaultWarmupError();
    } else {
        result = this.arc$delegate().getDefaultWarmupError();
    }

    return result;
  }

  public String getHost(String serviceName) {
    String result;
    if (this.bean == null) {
        result = super.getHost(serviceName);
    } else {
        result = this.arc$delegate().getHost(serviceName);
    }

    return result;
  }

  public int getMappedPort(String serviceName) {
    int result;
    if (this.bean == null) {
        result = super.getMappedPort(serviceName);
    } else {
        result = this.arc$delegate().getMappedPort(serviceName);
    }

    return result;
  }

  public boolean isDefaultReady() {
    boolean result;
    if (this.bean == null) {
        result = super.isDefaultReady();
    } else {
        result = this.arc$delegate().isDefaultReady();
    }

    return result;
  }

  public boolean isDefaultWarmupDone() {
    boolean result;
    if (this.bean == null) {
        result = super.isDefaultWarmupDone();
    } else {
        result = this.arc$delegate().isDefaultWarmupDone();
    }

    return result;
  }

  public boolean isUsingFallback(String serviceName) {
    boolean result;
    if (this.bean == null) {
        result = super.isUsingFallback(serviceName);
    } else {
        result = this.arc$delegate().isUsingFallback(serviceName);
    }

    return result;
  }

  public void loadIncrementalRagData(String ragUrl, String username) {
    if (this.bean == null) {
        super.loadIncrementalRagData(ragUrl, username);
    } else {
        this.arc$delegate().loadIncrementalRagData(ragUrl, username);
    }

  }

  /**
   * ContainerManager_Bean.destroy unwraps before calling this, so it reaches the real instance
   * directly rather than this forwarding path.
   */
  public void releaseContainerReferences() {
    if (this.bean == null) {
        super.releaseContainerReferences();
    } else {
        this.arc$delegate().releaseContainerReferences();
    }

  }

  /**
   * toString also forwards when bean is set, so the text describes the delegate rather than the
   * proxy.
   */
  public String toString() {
    String result;
    if (this.bean == null) {
        result = super.toString();
    } else {
        result = this.arc$delegate().toString();
    }

    return result;
  }

  public void warmUpDefaultAsync() {
    if (this.bean == null) {
        super.warmUpDefaultAsync();
    } else {
        this.arc$delegate().warmUpDefaultAsync();
    }

  }
}
