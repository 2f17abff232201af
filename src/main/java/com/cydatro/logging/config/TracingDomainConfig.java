/*
 * Keeps registered tracing domains in a map keyed by their mapped internal names, and acts as the
 * logger's tracing-domain provider once registerTracingDomains runs. Names pass through the
 * ITracingDomainMapping: map is used when domains are stored or looked up, and reverseMap when
 * enabled names are listed. The no-argument constructor uses an identity mapping.
 * enableTracingDomains switches listed domains on and logs the outcome, resetTracingDomains sets
 * every registered domain to one state, and getTracingDomain finds a domain by name.
 */
package com.cydatro.logging.config;

import com.cydatro.logging.ILocation;
import com.cydatro.logging.ITracingDomain;
import com.cydatro.logging.Logger;
import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  The job of this class is to manage the configuration
 *  and dynamic reconfiguration of tracing domains.
 *  
 *  This is the default implementation of an 
 *  {@link com.cydatro.logging.Logger.ITracingDomainProvider}.
 */
public class TracingDomainConfig implements Logger.ITracingDomainProvider {
    
    /**
     * An instance of this interface is used to map the given tracing 
     * domain names.
     */
    public interface ITracingDomainMapping {
        /**
         * Applied to every name before it is stored or looked up; its result is the map key.
         */
        public String map(final String _tracingDomain);     // tracingDomain => internal name
        /**
         * Turns a map key back into the name reported by getEnabledTracingDomainNames.
         */
        public String reverseMap(final String _tracingDomain); // internal name => tracingDomain
    }
    
    /**
     * Keyed by domainMapping.map of the domain name, so two domains whose names map to the same
     * key leave only the one registered later.
     */
    private final Map<String, ITracingDomain>   tracingDomainMap = new HashMap<String, ITracingDomain>();
    private final ITracingDomainMapping         domainMapping;
    
    /**
     * Identity mapping: names are stored and reported unchanged.
     */
    public TracingDomainConfig() {
        this(new ITracingDomainMapping() {
            @Override public String map(String _tracingDomain)          { return _tracingDomain; }
            @Override public String reverseMap(String _tracingDomain)   { return _tracingDomain; }
        });
    }
    
    public TracingDomainConfig(final ITracingDomainMapping _domainMapping) {
        this.domainMapping = _domainMapping;
    }
    
    /**
     *  Declare the tracing domains that can handle the incoming 
     *  entries and that can be dynamically enabled by the 
     *  {@link #enableTracingDomains(List)} method. 
     */
    public final void registerTracingDomains(ITracingDomain... _domains) {
        for (ITracingDomain tracingDomain : _domains) {
            final String    internalDomainName = domainMapping.map(tracingDomain.getName());
            tracingDomainMap.put(internalDomainName, tracingDomain);
        }
        // Runs on every call, even with no domains, so this instance becomes the logger's provider
        // as soon as registration is attempted.
        Logger.getLogger().setTracingDomainProvider(this);
    }
    
    public Collection<String> getEnabledTracingDomainNames() {
        final List<String>              _csvList = new ArrayList<String>();
        // Each key is an internal name; the enabled flag is read live from the domain, so the
        // result reflects its state at call time.
        for (String _internalName: Utilities.getIterable(tracingDomainMap.keySet().iterator())) {
            if (tracingDomainMap.get(_internalName).isEnabled()) {
                _csvList.add(domainMapping.reverseMap(_internalName));
            }
        }
        // Sorting the reverse-mapped names makes the result independent of HashMap iteration
        // order.
        Collections.sort(_csvList);
        return Collections.unmodifiableCollection(_csvList);
    }
    
    public void resetTracingDomains(final boolean _expectedDefaultState) {
        for (ITracingDomain tracingDomain : tracingDomainMap.values()) {
            tracingDomain.setEnabled(_expectedDefaultState);
        }
    }
    
    /**
     * Only switches domains on; registered domains not named here keep their current state. Blank
     * entries and names that map to an empty key are skipped, and unknown names are ignored
     * without a message.
     */
    public void enableTracingDomains(final List<String> _newTracingDomains) {
        final List<String> _enabledTracingDomains = new ArrayList<String>();
        for (String _tracingDomain : _newTracingDomains) {
            if (Utilities.isEmpty(_tracingDomain)) {
                continue;
            }
            // Input is upper-cased before mapping while registration maps getName() as is, so "db"
            // finds a domain only if that domain's name maps to the same key as "DB".
            final String _internalName = domainMapping.map(Utilities.stringToUpperCase(_tracingDomain));
            if (Utilities.isEmpty(_internalName)) {
                continue;
            }
            final ITracingDomain _domain = tracingDomainMap.get(_internalName);
            if (_domain != null) {
                _domain.setEnabled(true);
                _enabledTracingDomains.add(_internalName);
            }
        }
        // The logged list holds internal names, not reverse-mapped ones, and a name given twice
        // appears twice.
        Collections.sort(_enabledTracingDomains);
        // Warns whenever no given name matched, even if domains enabled earlier are still on.
        if (_enabledTracingDomains.isEmpty()) { 
            if (location.isWritable(ILocation.LocationSeverity.WARNING)) {
                location.warning("Logging configuration has changed : no tracing domains are enabled.");
            }
        } else {
            if (location.isWritable(ILocation.LocationSeverity.INFO)) {
                location.info("Logging configuration has changed : Tracing domains now enabled are : {0}",
                              Utilities.toCSV(_enabledTracingDomains.toArray(new String[_enabledTracingDomains.size()]), ','));
            }
        }
    }
    
    @Override
    public ITracingDomain getTracingDomain(final String _tracingDomainName) {
        // Uses the same upper-casing as enableTracingDomains; returns null when no registered
        // domain has the key.
        final String _internalName = domainMapping.map(Utilities.stringToUpperCase(_tracingDomainName));
        return tracingDomainMap.get(_internalName);
    }
    
    /**
     * Static, so it is set when the class is initialized, before any instance method logs through
     * it.
     */
    private static final ILocation  location = Logger.getLogger().getLocation(LogConfig.class);
}
