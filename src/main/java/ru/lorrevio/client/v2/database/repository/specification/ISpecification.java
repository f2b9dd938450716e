package ru.lorrevio.client.v2.database.repository.specification;

/**
 * Chooses the entities a repository call works on.
 */
public interface ISpecification<T> {

    boolean specified(T entity);
}
