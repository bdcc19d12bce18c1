/*
 * Wraps an XML pull parser used to read vector attributes, and collects into config the
 * changing-configuration bits of every TypedArray read through getNamedFloat. Each instance gets
 * its own PathBuffer, whose values array starts with room for 64 floats. Equality and hashing use
 * only the parser and config; the buffer is ignored.
 */
package unnamed;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
   public final XmlPullParser xmlParser;
   public int config;
   public final PathBuffer pathBuffer;

   public AndroidVectorParser(XmlResourceParser xmlParser) {
      this.xmlParser = xmlParser;
      this.config = 0;
      PathBuffer buffer = new PathBuffer();
      buffer.values = new float[64];
      this.pathBuffer = buffer;
   }

   public final float getNamedFloat(TypedArray array, String name, int index, float defaultValue) {
      float result;
      // The TypedArray is read only when the parser has an attribute with this name; otherwise
      // defaultValue is returned and the array's value is never looked at.
      if (XmlUtils.hasValue(this.xmlParser, name)) {
         result = array.getFloat(index, defaultValue);
      } else {
         result = defaultValue;
      }

      // The bits are merged even when the default was used, so config only gains bits across calls
      // and nothing in this class clears it.
      this.addConfigurations(array.getChangingConfigurations());
      return result;
   }

   public final void addConfigurations(int configurations) {
      this.config |= configurations;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AndroidVectorParser)) {
         return false;
      } else {
         AndroidVectorParser parser = (AndroidVectorParser)other;
         return ObjectsUtil.equal(this.xmlParser, parser.xmlParser) && this.config == parser.config;
      }
   }

   @Override
   public final int hashCode() {
      return this.xmlParser.hashCode() * 31 + this.config;
   }

   @Override
   public final String toString() {
      return StringFormatHelper.appendInt(new StringBuilder("AndroidVectorParser(xmlParser=").append(this.xmlParser).append(", config="), this.config, ')');
   }
}
