/*
 * Selectable action that refreshes its owner only when Owner.canUpdate permits it.
 */
package unnamed;

final class OwnerCallback implements Selectable {
   private Owner owner;

   OwnerCallback(Owner owner) {
      this.owner = owner;
   }

   public final void execute() {
      if(Owner.canUpdate(this.owner)) {
         this.owner.refresh();
      }

   }
}
