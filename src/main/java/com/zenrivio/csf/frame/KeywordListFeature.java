/*
 * Ties the keyword list base class to this feature id and to the storage database named
 * "keyword_list".
 */
package com.zenrivio.csf.frame;

class KeywordListFeature extends AbsFirewallKeywordList {
    public KeywordListFeature()
    {
        super("com.zenrivio.csf.keywordlist");
    }
    
    @Override
    protected String getStorageDBName() {
        return "keyword_list";
    }
}
