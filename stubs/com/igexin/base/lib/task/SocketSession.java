package com.igexin.base.lib.task;

/**
 * Stand-in for the Getui push SDK's SocketSession (com.igexin.base.lib.task), which no registry
 * serves: one connection of the push socket, handed to the callback with what is read on it.
 */
public class SocketSession
{
}
