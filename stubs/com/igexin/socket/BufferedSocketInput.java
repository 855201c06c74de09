package com.igexin.socket;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Stand-in for the Getui push SDK's BufferedSocketInput (com.igexin.socket), which no registry
 * serves: the buffered input stream of the push socket.
 */
public class BufferedSocketInput extends BufferedInputStream
{
  public BufferedSocketInput(InputStream in)
  {
    super(in);
  }
}
