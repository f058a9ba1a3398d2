/*
 * Builds object trees from XML resources: each element name is a class name, or group for
 * SimpleInflatableGroup, created through its public (Context, AttributeSet) constructor, and
 * elements nested in an InflatableGroup become its children. The public inflate walks the document
 * to the tag picked by the path; the recursive inflate then creates the first element inside that
 * tag and fills any group from its subtree. Constructors are cached by tag name for the life of
 * the instance, and an optional Filter can reject classes. Failures are logged at debug level and
 * become skipped elements or a null result, not exceptions.
 */
package com.zenrivio.inflater;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.util.Log;

import com.zenrivio.debug.Tracer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Inflater {
    /**
     * Receives the declaring class of the resolved constructor, whether it came from the cache or
     * was just loaded.
     */
    public static interface Filter {
        public boolean allow(Class<?> clazz);
    }

    private static final String LOGTAG = "Inflater";

    private static final Class<?>[] constructorParamTypes = { Context.class,
            AttributeSet.class };

    /**
     * Keyed by the tag name exactly as written, so one class used under two names gets two
     * entries.
     */
    private final HashMap<String, Constructor<?>> constructorCache = new HashMap<String, Constructor<?>>();

    private final Context appContext;

    public Inflater(Context context) {
        // Pre-load default group which will be used when parsing XML
        try {
            // Pre-registered so XML can use the short tag group; if the lookup fails, a group tag
            // is later treated as a class name and loaded like any other.
            constructorCache.put("group", SimpleInflatableGroup.class
                    .getConstructor(constructorParamTypes));
        } catch (Exception e) {
            if (Tracer.isLoggable(LOGTAG, Log.DEBUG)) {
                Tracer.d(LOGTAG, "SimpleInflatableGroup", e);
            }
        }

        appContext = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    protected Object createItem(String name, AttributeSet attrs, Filter filter)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        final String key = name;
        // On a cache miss the class is loaded through the application's class loader and must have
        // a public constructor matching constructorParamTypes; ClassNotFoundException or
        // NoSuchMethodException propagates to the caller.
        Constructor<?> ctor = constructorCache.get(key);
        if (null == ctor) {
            final ClassLoader classLoader = appContext.getClassLoader();
            final Class<?> clazz = classLoader.loadClass(name);
            ctor = clazz.getConstructor(constructorParamTypes);
            constructorCache.put(key, ctor);
        }

        // Skip disallowed class
        if (null != filter && !filter.allow(ctor.getDeclaringClass())) {
            // The filter runs after the lookup, so cached constructors are still subject to it;
            // InflateException is unchecked.
            throw new InflateException(attrs.getPositionDescription()
                    + ": Class not allowed to be inflated " + name);
        }

        // attrs reads from the live parser, so the new object sees the attributes of the tag being
        // parsed at this moment.
        return ctor.newInstance(appContext, attrs);
    }

    public Object inflate(int resourceId, Filter filter, String... paths) {
        final Resources res = appContext.getResources();
        final XmlResourceParser parser = res.getXml(resourceId);
        Object item = null;

        try {
            // Without paths the parser steps forward once, normally from the document start onto
            // the root tag, and the first element inside the root is returned.
            if (null == paths || paths.length == 0) {
                parser.next();
                final AttributeSet attrs = Xml.asAttributeSet(parser);
                return inflate(parser, null, attrs, filter);
            } else {
                int type;
                // depth is the 1-based level of the path element being sought; paths[depth - 1] is
                // its name.
                int depth = 1;
                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (XmlPullParser.START_TAG != type) {
                        continue;
                    }

                    // Skip if this is a child tag
                    final int parserDepth = parser.getDepth();
                    // Tags deeper than the level being sought lie inside an element that did not
                    // match, and are skipped.
                    if (0 == parserDepth || parserDepth > depth) {
                        continue;
                    }

                    // Update tracking depth
                    if (parserDepth < depth) {
                        // A tag at a shallower level means the parser has left the element matched
                        // there, so the search resumes from that level of the path.
                        depth = parserDepth;
                    }

                    // Match this tag
                    if (!parser.getName().equals(paths[depth - 1])) {
                        continue;
                    }

                    // Is this the last tag?
                    if (parserDepth >= paths.length) {
                        // Example with paths instrumentation, privoders: the root instrumentation
                        // at depth 1 matches paths[0] and depth becomes 2; a sibling at depth 2
                        // with another name is skipped; privoders at depth 2 matches paths[1], and
                        // since 2 >= 2 the first element nested in it is inflated and returned.
                        final AttributeSet attrs = Xml.asAttributeSet(parser);
                        return inflate(parser, null, attrs, filter);
                    }

                    // Keep tracking
                    depth++;
                }
            }
        } catch (Exception e) {
            if (Tracer.isLoggable(LOGTAG, Log.DEBUG)) {
                Tracer.d(LOGTAG, "Parsering XML(" + resourceId + ") failed", e);
            }
        } finally {
            // Runs on every exit, including the early returns above.
            parser.close();
        }

        if (Tracer.isLoggable(LOGTAG, 3)) {
            StringBuffer sb = new StringBuffer();
            for (String path : paths) {
                sb.append(", ").append(path);
            }
            Tracer.d(LOGTAG, "Nothing was inflated from XML(" + resourceId + sb
                    + ")");
        }

        // Reached only when no tag matched or an exception was caught; item is still null here.
        return item;
    }

    protected Object inflate(XmlResourceParser parser, InflatableGroup group,
            AttributeSet attrs, Filter filter) throws IOException,
            XmlPullParserException {
        // Depth of the direct children of the current tag
        final int runDepth = parser.getDepth() + 1;
        int type;
        // The loop runs while the parser is inside the current tag and stops on that tag's end
        // tag, whose depth is runDepth - 1, leaving the parser there for the caller.
        for (type = parser.next(); parser.getDepth() >= runDepth; type = parser
                .next()) {
            try {
                // Only direct children are created here; deeper tags belong to a nested group's
                // own recursive call, or to an element that failed, and are passed over.
                if (XmlPullParser.START_TAG == type
                        && parser.getDepth() == runDepth) {
                    final Object item = createItem(parser.getName(), attrs, filter);
                    if (item instanceof InflatableGroup) {
                        // The recursive call consumes the group's whole subtree and returns with
                        // the parser on the group's end tag.
                        inflate(parser, (InflatableGroup) item, attrs, filter);
                    }
                    // Without a group, the first item is the result
                    if (null == group) {
                        return item;
                    }
                    group.addChild(item);
                }
            } catch (Exception e) {
                // A failing child is logged and skipped; its subtree is then passed over because
                // its tags are deeper than runDepth, and later siblings are still processed.
                if (Tracer.isLoggable(LOGTAG, Log.DEBUG)) {
                    Tracer.d(LOGTAG, "Parsering " + parser.getName()
                            + " failed", e);
                }
            }
        }

        // A group call ends here once its children are added; a top-level call gets here only when
        // no child could be created.
        return null;
    }
}
