package com.jalrifen.provider.cim;

/**
 * CIM_RedundancyComponent: the CIM_Component that ties a redundancy group to its members. The
 * member-specific associations subclass it.
 */
public class A_RedundancyComponent extends A_Component
{
}
