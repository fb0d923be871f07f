package com.baidu.mapframework.nirvana.concurrent;

/**
 * A task that ConcurrentManager runs on a background thread.
 */
public abstract class ConcurrentTask implements Runnable {
}
