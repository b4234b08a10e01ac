/*
 * Holds a folder's name and path, with an optional cover.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class WebFolder {
  public final String name, path;

  public WebFolder(
      String name, String path) {
    this.name = name;
    this.path = path;
  }

  /**
   * Mutable and left out of equals, hashCode and toString, so changing it never affects equality
   * or hash-based lookup.
   */
  public String cover;

  @Override public boolean equals(Object other) {
    if (this == other) {
        return true;
    }
    if (!(other instanceof WebFolder)) {
        return false;
    }
    WebFolder that = (WebFolder)other;
    if (!Intrinsics.areEqual(name, that.name)) {
        return false;
    }
    if (!Intrinsics.areEqual(path, that.path)) {
        return false;
    }
    return true;
  }

  @Override public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + path.hashCode();
    return result;
  }

  @Override public String toString() {
    return "WebFolder(name=" + name + ", path=" + path + ")";
  }
}
