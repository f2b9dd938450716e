package ru.lorrevio.client.v2.database.repository;

import android.database.Cursor;

import java.util.Collection;
import java.util.List;

import ru.lorrevio.client.v2.database.repository.specification.ISpecification;

/**
 * Storage of one kind of entity. getCursor leaves the database open: the caller closes the cursor
 * and then calls closeDatabase.
 */
public interface IRepository<T> {

    boolean add(T obj);

    boolean addAll(Collection<T> objs);

    int remove(ISpecification<T> specification);

    int update(T obj);

    List<T> get(ISpecification<T> specification);

    Cursor getCursor(ISpecification<T> specification);

    /**
     * The row id stored for this entity, or -1 if it is not stored.
     */
    int getId(T obj);

    int getLastId();

    long count();

    int clear();

    void closeDatabase();
}
