/*
 * Holds one named group of knowledge tags, each tag a cid and a name, with getters on the list and
 * the tag fields only.
 */
package com.jalverix.quarolor.home.struct;

import java.util.List;

public class TaxKnowledge {
    public String groupId;
    public String groupName;
    public List<KnowledgeBean> list;

    public List<KnowledgeBean> getList() {
        return list;
    }

    public class KnowledgeBean {
        public String cid;
        public String tagName;

        public String getCid() {
            return cid;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
