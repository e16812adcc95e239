package com.dorbevel.server.ejb.deployment;

/**
 * A deployed bean's descriptor; gives the EJB package the bean was deployed in.
 */
public interface BeanDescriptor
{
  EJBPackage getEJBPackage();
}
