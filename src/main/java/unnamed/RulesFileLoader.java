/*
 * Loads a binary file of named float arrays, renames them through RuleSet.defaults, builds a
 * RuleSet and applies it to every rule entry in the list it was given. The file starts with a
 * 4-byte little-endian header length, then a JSON header mapping each name to a shape, then the
 * float data. Any read or format problem leaves the map null and nothing is applied. A task
 * failure forwards the same rule list with the exception.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.welsaza.android.util.GeofenceUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RulesFileLoader implements OnFailureListener, FileCallback {
    public final ArrayList rules;

    public RulesFileLoader(ArrayList rules) {
        this.rules = rules;
    }

    @Override // unnamed.FileCallback
    public void parseRulesFile(File file) {
        HashMap defaultNames = RuleSet.defaults;
        Map mapLoadTensor;
        // When ContextModule is listed in ErrorGuard.ignored, loading is skipped and nothing is
        // applied.
        if (ErrorGuard.ignored.contains(ContextModule.class)) {
            mapLoadTensor = null;
        } else {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // available() is taken as the file length, and the whole file is read into memory
                // before parsing.
                int available = fileInputStream.available();
                DataInputStream dataInputStream = new DataInputStream(fileInputStream);
                byte[] bytes = new byte[available];
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                if (available < 4) {
                    mapLoadTensor = null;
                } else {
                    // Little-endian length of the JSON header, followed by the float data
                    ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = headerBuffer.getInt();
                    // Example: a header length of 20 needs at least 24 bytes; data then starts at
                    // offset 24.
                    if (available < 4 + headerLength) {
                        mapLoadTensor = null;
                    } else {
                        JSONObject header = new JSONObject(new String(bytes, 4, headerLength, Encodings.UTF8));
                        // An empty header object makes names() return null, so length() throws and
                        // the catch below sets the map to null.
                        JSONArray names = header.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        for (int index = 0; index < length; index++) {
                            keys[index] = names.getString(index);
                        }
                        // Data blocks are read in sorted key order, so the file must store them in
                        // that order; the header's own order does not matter.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        int offset = 4 + headerLength;
                        HashMap map = new HashMap();
                        boolean truncated = false;
                        for (int index = 0; index < length; index++) {
                            String key = keys[index];
                            if (key != null) {
                                JSONArray shapeArray = header.getJSONArray(key);
                                int dimensions = shapeArray.length();
                                int[] shape = new int[dimensions];
                                int count = 1;
                                for (int dim = 0; dim < dimensions; dim++) {
                                    int size = shapeArray.getInt(dim);
                                    shape[dim] = size;
                                    count *= size;
                                }
                                // Each value is a 4-byte float: a shape [2, 3] gives 6 values and
                                // 24 bytes, moving the offset from 24 to 48.
                                int byteCount = count * 4;
                                int end = offset + byteCount;
                                // One block running past the end discards the whole map, not just
                                // that entry.
                                if (end > available) {
                                    truncated = true;
                                    break;
                                }
                                ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                FloatTensor floatTensor = new FloatTensor(shape);
                                dataBuffer.asFloatBuffer().get(floatTensor.values, 0, count);
                                map.put(key, floatTensor);
                                offset = end;
                            }
                        }
                        mapLoadTensor = truncated ? null : map;
                    }
                }
            } catch (Exception e) {
                mapLoadTensor = null;
            } catch (Throwable th) {
                ErrorGuard.report(ContextModule.class, th);
                mapLoadTensor = null;
            }
        }
        HashMap renamed;
        if (mapLoadTensor != null) {
            renamed = new HashMap();
            Map nameMapping = null;
            if (!ErrorGuard.ignored.contains(RuleSet.class)) {
                try {
                    nameMapping = RuleSet.defaults;
                } catch (Throwable th2) {
                    ErrorGuard.report(RuleSet.class, th2);
                }
            }
            Iterator it = mapLoadTensor.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                // Names found in the mapping are replaced; a mapping to null abandons the whole
                // result, while names absent from it are kept as they are.
                if (nameMapping != null && nameMapping.containsKey(entry.getKey())) {
                    key = (String) nameMapping.get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        } else {
            renamed = null;
        }
        RuleSet ruleSet;
        if (renamed != null) {
            // A failing RuleSet constructor is treated like missing data.
            try {
                ruleSet = new RuleSet(renamed);
            } catch (Exception e) {
                ruleSet = null;
            }
        } else {
            ruleSet = null;
        }
        if (ruleSet != null) {
            Iterator it2 = this.rules.iterator();
            while (it2.hasNext()) {
                RuleEntry ruleEntry = (RuleEntry) it2.next();
                // The local file name is built from the entry's prefix, an underscore, its name
                // and "_rule", inside ContextModule.getRulesDir().
                String fileName = ComposerHelper.appendSuffix(ruleEntry.name, "_rule", new StringBuilder().append(ruleEntry.prefix).append('_'));
                String url = ruleEntry.url;
                RuleApplier ruleApplier = new RuleApplier(19, ruleEntry, ruleSet);
                File ruleFile = new File(ContextModule.getRulesDir(), fileName);
                // Without a URL the applier gets the file even if it does not exist; with a URL, a
                // missing file goes to a DownloadTask that also holds the applier.
                if (url == null || ruleFile.exists()) {
                    ruleApplier.apply(ruleFile);
                } else {
                    new DownloadTask(url, ruleFile, ruleApplier).execute(new String[0]);
                }
            }
        }
    }

    /**
     * Passes the full rule list and the exception to GeofenceUtils.onAddFailure.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        GeofenceUtils.onAddFailure(this.rules, exc);
    }
}
