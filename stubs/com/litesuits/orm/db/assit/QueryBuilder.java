// Stand-in for com.litesuits.orm.db.assit.QueryBuilder of LiteOrm (not on any reachable repository):
// one where clause with bound arguments and an order, read by the LiteOrm stand-in.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> mClass;
    private String mWhere;
    private String[] mWhereArgs;
    private String mOrderBy;

    public QueryBuilder(Class<T> claxx) {
        mClass = claxx;
    }

    /** A selection with '?' placeholders; the values are bound, never put into the SQL. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        mWhere = where;
        mWhereArgs = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            mWhereArgs[i] = String.valueOf(whereArgs[i]);
        }
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        mOrderBy = column + " ASC";
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        mOrderBy = column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return mClass;
    }

    public String getWhere() {
        return mWhere;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    public String getOrderBy() {
        return mOrderBy;
    }
}
