/*
 * Base for enumerations built from constant objects that serialize by name. writeObject writes the
 * name of the public static final field holding this instance. readObject reads that name back,
 * and readResolve replaces the deserialized copy with the object in that field, so == comparisons
 * still hold. value is transient, so the resolved constant supplies it.
 */
package com.talverex.teechart.misc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 
 * Base class to make Enumerators "Serializable"
 *
 */
public abstract class Enum implements Serializable {

  private static final long serialVersionUID=1;

  private transient int value;
  private transient String name;

  protected Object readResolve() throws IllegalAccessException, NoSuchFieldException {
    // The name must match a public static field of the runtime class, or deserialization fails
    // with NoSuchFieldException.
    return getClass().getField(name).get(null);
  }

  protected Enum() {

  }

  protected Enum(int i) {
    this();
    value=i;
  }

  public int getValue() {
    return value;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    name = (String) in.readObject();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(getName());
  }

  private String getName() {
    // getDeclaredFields sees only fields declared on the concrete class itself, so constants must
    // be declared there.
    Field fields[] = getClass().getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      int modifiers = fields[i].getModifiers();
      if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers)) {
        try {
          // The match is by identity, not by value, so the field that holds this exact object is
          // the one named.
          if (this == fields[i].get(null)) {
            return fields[i].getName();
          }
        } catch (IllegalAccessException e) {
          return "";
        } catch (IllegalArgumentException e) {
          return "";
        }
      }
    }
    return "";
  }

}
