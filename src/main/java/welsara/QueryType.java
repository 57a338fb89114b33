package welsara;

// The kind of a statement handed to Database.execute(QueryType, String).
enum QueryType {
    UPDATE
}
