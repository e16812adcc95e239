package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

/**
 * The container's state for one bean method: its bean and whether it is called through a local
 * interface.
 */
public interface MethodState
{
  BeanDescriptor getBeanDescriptor();

  boolean isLocal();
}
