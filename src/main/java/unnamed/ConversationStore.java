/*
 * Adds nothing to its parent; it only forwards both constructor arguments.
 */
package unnamed;

public final class ConversationStore extends iw {
    public ConversationStore(RepositoryOwner repositoryOwner, RequestBodyFactory requestBodyFactory) {
        super(repositoryOwner, requestBodyFactory);
    }
}
