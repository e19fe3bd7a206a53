// Stand-in for com.litesuits.orm.db.enums.AssignType of LiteOrm (not on any reachable repository).
package com.litesuits.orm.db.enums;

/** AUTO_INCREMENT: the database assigns the key on insert; BY_MYSELF: the object carries it. */
public enum AssignType {
    AUTO_INCREMENT, BY_MYSELF
}
