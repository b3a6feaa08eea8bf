/*
 * Holds a three-level tree of categories together with a result string, and moves the whole tree
 * between Android components as a Parcel: DataBean is the top level, ChildrenBeanX sits below it
 * and ChildrenBean holds the leaves. Each level writes its own fields and then hands its child
 * list to writeTypedList. The matching CREATOR rebuilds that level on the other side, so one
 * parcel of the wrapper carries the full tree. The two lower levels add an isSelect flag, and the
 * leaf adds parent id and name fields and a savePosition.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel, so in this code an instance is built by
 * unparceling.
 */
public class OfficeTypeBean implements Parcelable {

    public String result;
    /**
     * Top-level nodes. A list written as null comes back null from createTypedArrayList, and an
     * empty list comes back empty.
     */
    public List<DataBean> data;

    /**
     * Reads result and then the list of top-level nodes, the same order writeToParcel writes them.
     */
    public OfficeTypeBean(Parcel in) {
        result = in.readString();
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Used by the Parcel read methods to rebuild instances; newArray backs typed array reads.
     */
    public static final Parcelable.Creator<OfficeTypeBean> CREATOR = new Parcelable.Creator<OfficeTypeBean>() {
        @Override
        public OfficeTypeBean createFromParcel(Parcel in) {
            return new OfficeTypeBean(in);
        }

        @Override
        public OfficeTypeBean[] newArray(int size) {
            return new OfficeTypeBean[size];
        }
    };

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each DataBean's writeToParcel in turn, so the nested lists are
        // written recursively down to the leaves.
        dest.writeString(result);
        dest.writeTypedList(data);
    }

    /**
     * Top level of the tree; like the wrapper, it can only be built from a Parcel.
     */
    public static class DataBean implements Parcelable {

        public String cKindid;
        public String cKindName;
        public String cParentid;
        public int iEndNode;
        public List<ChildrenBeanX> children;

        public String getCKindid() {
            return cKindid;
        }

        public void setCKindid(String cKindid) {
            this.cKindid = cKindid;
        }

        /**
         * The accessors spelled with Kindname read and write the field cKindName.
         */
        public String getCKindname() {
            return cKindName;
        }

        public void setCKindname(String cKindname) {
            this.cKindName = cKindname;
        }

        public String getCParentid() {
            return cParentid;
        }

        public void setCParentid(String cParentid) {
            this.cParentid = cParentid;
        }

        public int getIEndNode() {
            return iEndNode;
        }

        public void setIEndNode(int iEndNode) {
            this.iEndNode = iEndNode;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Field order matches writeToParcel: three strings, the int, then the ChildrenBeanX list
         * rebuilt through its CREATOR.
         */
        public DataBean(Parcel in) {
            cKindid = in.readString();
            cKindName = in.readString();
            cParentid = in.readString();
            iEndNode = in.readInt();
            children = in.createTypedArrayList(ChildrenBeanX.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any change to the order or set of fields here needs the same change in the Parcel
            // constructor, or every later value is read into the wrong field.
            dest.writeString(cKindid);
            dest.writeString(cKindName);
            dest.writeString(cParentid);
            dest.writeInt(iEndNode);
            dest.writeTypedList(children);
        }

        /**
         * Middle level of the tree; it holds ChildrenBean leaves and a selection flag.
         */
        public static class ChildrenBeanX implements Parcelable {

            public String cKindid;
            public String cKindName;
            public String cParentid;
            public int iEndNode;
            public List<ChildrenBean> children;
            /**
             * Not parceled. The field initializer also runs in the Parcel constructor, so after
             * unparceling the flag is false again and any selection made before the parcel is
             * lost.
             */
            public Boolean isSelect = false;

            /**
             * Reads no value for isSelect, which keeps its initializer value false.
             */
            public ChildrenBeanX(Parcel in) {
                cKindid = in.readString();
                cKindName = in.readString();
                cParentid = in.readString();
                iEndNode = in.readInt();
                children = in.createTypedArrayList(ChildrenBean.CREATOR);
            }

            public static final Creator<ChildrenBeanX> CREATOR = new Creator<ChildrenBeanX>() {
                @Override
                public ChildrenBeanX createFromParcel(Parcel in) {
                    return new ChildrenBeanX(in);
                }

                @Override
                public ChildrenBeanX[] newArray(int size) {
                    return new ChildrenBeanX[size];
                }
            };

            public String getCKindid() {
                return cKindid;
            }

            public void setCKindid(String cKindid) {
                this.cKindid = cKindid;
            }

            public String getCKindname() {
                return cKindName;
            }

            public void setCKindname(String cKindname) {
                this.cKindName = cKindname;
            }

            public String getCParentid() {
                return cParentid;
            }

            public void setCParentid(String cParentid) {
                this.cParentid = cParentid;
            }

            public int getIEndNode() {
                return iEndNode;
            }

            public void setIEndNode(int iEndNode) {
                this.iEndNode = iEndNode;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public Boolean getSelect() {
                return isSelect;
            }

            public void setSelect(Boolean select) {
                isSelect = select;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the same four scalars as DataBean, then the leaf list; isSelect is left
                // out.
                dest.writeString(cKindid);
                dest.writeString(cKindName);
                dest.writeString(cParentid);
                dest.writeInt(iEndNode);
                dest.writeTypedList(children);
            }

            /**
             * Leaf level. Unlike the upper two levels it also has a no-arg constructor, so leaves
             * can be created directly in code and filled through setters.
             */
            public static class ChildrenBean implements Parcelable {

                public String cKindid;
                public String cKindName;
                public String cParentid;
                public String ccParentid;
                public String cParentidName;
                public String ccParentidName;
                /**
                 * Defaults to -1 when a leaf is built with the no-arg constructor. It is parceled,
                 * so a stored position survives the trip.
                 */
                public int savePosition = -1;
                public int iEndNode;
                /**
                 * Like the middle level, this flag is not parceled and resets to false after
                 * unparceling.
                 */
                public Boolean isSelect = false;

                /**
                 * Reads six strings and then two ints, savePosition before iEndNode, mirroring
                 * writeToParcel; this level has no child list.
                 */
                public ChildrenBean(Parcel in) {
                    cKindid = in.readString();
                    cKindName = in.readString();
                    cParentid = in.readString();
                    ccParentid = in.readString();
                    cParentidName = in.readString();
                    ccParentidName = in.readString();
                    savePosition = in.readInt();
                    iEndNode = in.readInt();
                }

                public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                    @Override
                    public ChildrenBean createFromParcel(Parcel in) {
                        return new ChildrenBean(in);
                    }

                    @Override
                    public ChildrenBean[] newArray(int size) {
                        return new ChildrenBean[size];
                    }
                };

                public String getCKindid() {
                    return cKindid;
                }

                public void setCKindid(String cKindid) {
                    this.cKindid = cKindid;
                }

                public String getCKindname() {
                    return cKindName;
                }

                public void setCKindname(String cKindname) {
                    this.cKindName = cKindname;
                }

                public String getCParentid() {
                    return cParentid;
                }

                public void setCParentid(String cParentid) {
                    this.cParentid = cParentid;
                }

                public int getIEndNode() {
                    return iEndNode;
                }

                public void setIEndNode(int iEndNode) {
                    this.iEndNode = iEndNode;
                }

                public ChildrenBean() {
                }

                public String getcParentidName() {
                    return cParentidName;
                }

                public void setcParentidName(String cParentidName) {
                    this.cParentidName = cParentidName;
                }

                public String getCcParentid() {
                    return ccParentid;
                }

                public void setCcParentid(String ccParentid) {
                    this.ccParentid = ccParentid;
                }

                public String getCcParentidName() {
                    return ccParentidName;
                }

                public void setCcParentidName(String ccParentidName) {
                    this.ccParentidName = ccParentidName;
                }

                public int getSavePosition() {
                    return savePosition;
                }

                public void setSavePosition(int savePosition) {
                    this.savePosition = savePosition;
                }

                public Boolean getSelect() {
                    return isSelect;
                }

                public void setSelect(Boolean select) {
                    isSelect = select;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes eight values in a fixed order, with both ints last and savePosition
                    // ahead of iEndNode; the Parcel constructor depends on that order.
                    dest.writeString(this.cKindid);
                    dest.writeString(this.cKindName);
                    dest.writeString(this.cParentid);
                    dest.writeString(this.ccParentid);
                    dest.writeString(this.cParentidName);
                    dest.writeString(this.ccParentidName);
                    dest.writeInt(this.savePosition);
                    dest.writeInt(this.iEndNode);
                }

            }
        }
    }
}
