package org.velbetix.common;

/**
 * A factory of grid services, given as the value of a factoryParam. Callers implement it.
 */
public interface GridServiceFactory {
}
