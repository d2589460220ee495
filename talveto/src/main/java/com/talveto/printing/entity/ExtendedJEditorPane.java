/*
 * Loads editor pages through a ConnectionManager connection instead of the default stream, sending
 * the stored cookie and taking the content type from the response before its body is read.
 */
package com.talveto.printing.entity;

import com.talveto.webserver.control.ConnectionManager;
import com.talveto.webserver.entity.ApplicationContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

import javax.swing.JEditorPane;

public class ExtendedJEditorPane extends JEditorPane {

  private String cookie;

  public String getCookie() {
    return cookie;
  }

  public void setCookie(String cookie) {
    this.cookie = cookie;
  }

  @Override
  protected InputStream getStream(URL page) throws IOException {
    try {
      ConnectionManager cm = new ConnectionManager();
      URLConnection con = cm.getConnection(page);
      // A null or empty cookie sends no Cookie header.
      if (cookie != null && !cookie.equals("")) {
        con.setRequestProperty("Cookie", cookie);
      }
      String type = con.getContentType();
      // With no content type reported, the pane keeps its current type.
      if (type != null) {
        setContentType(type);
      }
      InputStream stream = con.getInputStream();
      return new BufferedInputStream(stream);
    } catch (Exception ex) {
      ApplicationContext.getInstance().getLogger().log(Level.SEVERE, ex.getMessage(), ex);
      // Any failure is logged, then wrapped so the override throws only IOException.
      throw new IOException(ex);
    }
  }
}
