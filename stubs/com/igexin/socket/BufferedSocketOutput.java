package com.igexin.socket;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Getui push SDK's BufferedSocketOutput (com.igexin.socket), which no registry
 * serves: the buffered output stream of the push socket.
 */
public class BufferedSocketOutput extends BufferedOutputStream
{
  public BufferedSocketOutput(OutputStream out)
  {
    super(out);
  }
}
