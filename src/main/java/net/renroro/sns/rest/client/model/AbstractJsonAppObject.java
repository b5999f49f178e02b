/*
 * Base for model objects filled from a parsed JSON map. initialize records which keys to read,
 * then calls the subclass's processJsonObject, which reads the map limited to those keys.
 */
package net.renroro.sns.rest.client.model;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractJsonAppObject implements  BaseObject {
    private Set<String> initializedFields;



    protected abstract void processJsonObject(Map<String, Object> stringObjectMap);


    public void initialize(Map<String, Object> stringObjectMap, Set<String> initializedFields) {
        // Must be stored before processJsonObject runs, since subclasses iterate
        // getInitializedFields during it.
        this.initializedFields = initializedFields;
        processJsonObject(stringObjectMap);
    }

    public void initialize(Map<String, Object> stringObjectMap, String[] initializedFields) {
        Set<String> initializedFieldsSet = new HashSet<String>();
        initializedFieldsSet.addAll(Arrays.asList(initializedFields));
        initialize(stringObjectMap, initializedFieldsSet);
    }

    public Set<String> getInitializedFields() {

        return initializedFields; 
    }
}
