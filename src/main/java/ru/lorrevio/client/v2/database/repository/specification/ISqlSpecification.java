package ru.lorrevio.client.v2.database.repository.specification;

/**
 * A specification a SQL repository can run: it gives the where-clause of the rows it chooses.
 */
public interface ISqlSpecification<T> extends ISpecification<T> {

    ISqlSelection getSqlSelection();
}
