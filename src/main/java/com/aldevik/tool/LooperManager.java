package com.aldevik.tool;

/**
 * Owner of a LooperThread; the thread names it only as the type of its owner, and calls nothing
 * on it.
 */
class LooperManager {
}
